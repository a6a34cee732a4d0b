/*
 * Loads the MsgResource bundle for one of five locales and returns its strings by key. The
 * constructor picks a country code, initLocation maps it to a Locale constant, and
 * setResourceLocale maps that constant to a bundle, which getMsgString then reads.
 */
package kr.galmevex.rcmanager.language;

import java.util.Locale;
import java.util.ResourceBundle;

public class MsgUtil
{
    private static final Locale KR = new Locale("ko", "KR");
    private static final Locale US = new Locale("en", "US");
    private static final Locale CN = new Locale("zh", "CN");
    private static final Locale TW = new Locale("zh", "TW");
    private static final Locale JP = new Locale("ja", "JP");
    private static final String DEFAULT_LOCALE = "EN";

    private ResourceBundle m_resources = null;

    public MsgUtil()
    {
        // Always "EN", which falls to initLocation's final else and ends at the en_US bundle.
        String sCountry = DEFAULT_LOCALE;
        initLocation(sCountry);
    }

    private void initLocation(String sCountry)
    {
        try
        {
            if ("KR".equalsIgnoreCase(sCountry))
            {
                setResourceLocale(Locale.KOREAN);
            }
            else if ("CN".equalsIgnoreCase(sCountry))
            {
                setResourceLocale(Locale.CHINESE);
            }
            else if ("TW".equalsIgnoreCase(sCountry))
            {
                setResourceLocale(Locale.TAIWAN);
            }
            else if ("JP".equalsIgnoreCase(sCountry))
            {
                setResourceLocale(Locale.JAPANESE);
            }
            else
            {
                setResourceLocale(Locale.ENGLISH);
            }
        }
        catch (Exception e)
        {
            // getBundle throws when no bundle is found; this retries with en_US, and a second
            // failure escapes the constructor.
            setResourceLocale(Locale.ENGLISH);
        }
    }

    public void setResourceLocale(Locale locale)
    {
        // Compares by reference, so only the Locale constants themselves match; an equal instance
        // such as new Locale("ko") gets en_US.
        if (locale == Locale.KOREAN)
        {
            m_resources = ResourceBundle.getBundle("MsgResource", KR);
        }
        else if (locale == Locale.CHINESE)
        {
            m_resources = ResourceBundle.getBundle("MsgResource", CN);
        }
        else if (locale == Locale.TAIWAN)
        {
            m_resources = ResourceBundle.getBundle("MsgResource", TW);
        }
        else if (locale == Locale.JAPANESE)
        {
            m_resources = ResourceBundle.getBundle("MsgResource", JP);
        }
        else
        {
            m_resources = ResourceBundle.getBundle("MsgResource", US);
        }
    }

    public String getMsgString(String messageKey)
    {
        // Throws MissingResourceException when the bundle lacks the key.
        return m_resources.getString(messageKey);
    }
}
