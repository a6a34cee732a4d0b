/*
 * Carries integer mode, option and detection settings on top of the command id, more-data flag,
 * length and data string inherited from ProtocolObject. All nineteen settings start at 0, and each
 * has a plain getter and setter with no range check, so any int passed in is stored and returned
 * unchanged. Nothing here reads, validates or combines the settings; each is an independent value
 * for other code to fill in and read.
 */
package kr.galmevex.rcmanager.object;

public class IpsObject extends ProtocolObject{

	private int m_nModeMac = 0;		// mode::mac	
	private int m_nModeDac	= 0;		// mode::access	
	private int m_nModeKill	= 0;		// mode::killproc	
	private int m_nModeLog	= 0;		// mode::log	
	private int m_nOptSu	= 0;		// option::su	
	private int m_nOptSumode = 0;		// option:sumode	
	private int m_nOptCmd	= 0;		// option::cmd	
	private int m_nOptSetuid = 0;		// option::setuid	
	private int m_nOptInheit = 0;		// option::inheit	
	private int m_nOptExec	 = 0;		// option::exec
	
	private int m_nOptIpctl	= 0;		// option::ipctl	
	/**
	 * Unlike its neighbours this field has no label comment, but it follows the same start-at-0,
	 * store-and-return pattern.
	 */
	private int m_nOptFiles	= 0;
	
	private int m_nIpsRstproc = 0;		// ips::restrict procfs	
	private int m_nIpsPromisc = 0;		// ips::promisc detection	
	private int m_nIpsModhiding = 0;	// ips::module hiding detection	
	private int m_nIpsFifoprot = 0;		// ips::fifo protect	
	private int m_nIpsSymlink = 0;		// ips::symlink create route protect	
	private int m_nIpsHardlink = 0;		// ips::hardlink modification protect	
	private int m_nIpsChenv	   = 0;		// ips::change system environment detection
	

	
	/**
	 * Accessors run in alphabetical order within each prefix group (Ips, then Mode, then Opt),
	 * with the Files and Ipctl pair placed after that Opt run; field declaration order is not
	 * followed.
	 */
	public int getM_nIpsChenv() {
		return m_nIpsChenv;
	}

	public void setM_nIpsChenv(int ipsChenv) {
		m_nIpsChenv = ipsChenv;
	}

	public int getM_nIpsFifoprot() {
		return m_nIpsFifoprot;
	}

	public void setM_nIpsFifoprot(int ipsFifoprot) {
		m_nIpsFifoprot = ipsFifoprot;
	}

	public int getM_nIpsHardlink() {
		return m_nIpsHardlink;
	}

	public void setM_nIpsHardlink(int ipsHardlink) {
		m_nIpsHardlink = ipsHardlink;
	}

	public int getM_nIpsModhiding() {
		return m_nIpsModhiding;
	}

	public void setM_nIpsModhiding(int ipsModhiding) {
		m_nIpsModhiding = ipsModhiding;
	}

	public int getM_nIpsPromisc() {
		return m_nIpsPromisc;
	}

	public void setM_nIpsPromisc(int ipsPromisc) {
		m_nIpsPromisc = ipsPromisc;
	}

	public int getM_nIpsRstproc() {
		return m_nIpsRstproc;
	}

	public void setM_nIpsRstproc(int ipsRstproc) {
		m_nIpsRstproc = ipsRstproc;
	}

	public int getM_nIpsSymlink() {
		return m_nIpsSymlink;
	}

	public void setM_nIpsSymlink(int ipsSymlink) {
		m_nIpsSymlink = ipsSymlink;
	}

	public int getM_nModeDac() {
		return m_nModeDac;
	}

	/**
	 * The label comment on m_nModeDac reads mode::access, so the accessor name and the label use
	 * different words for the same field.
	 */
	public void setM_nModeDac(int modeDac) {
		m_nModeDac = modeDac;
	}

	public int getM_nModeKill() {
		return m_nModeKill;
	}

	public void setM_nModeKill(int modeKill) {
		m_nModeKill = modeKill;
	}

	public int getM_nModeLog() {
		return m_nModeLog;
	}

	public void setM_nModeLog(int modeLog) {
		m_nModeLog = modeLog;
	}

	public int getM_nModeMac() {
		return m_nModeMac;
	}

	public void setM_nModeMac(int modeMac) {
		m_nModeMac = modeMac;
	}

	public int getM_nOptCmd() {
		return m_nOptCmd;
	}

	public void setM_nOptCmd(int optCmd) {
		m_nOptCmd = optCmd;
	}

	public int getM_nOptExec() {
		return m_nOptExec;
	}

	public void setM_nOptExec(int optExec) {
		m_nOptExec = optExec;
	}

	public int getM_nOptInheit() {
		return m_nOptInheit;
	}

	public void setM_nOptInheit(int optInheit) {
		m_nOptInheit = optInheit;
	}

	public int getM_nOptSetuid() {
		return m_nOptSetuid;
	}

	public void setM_nOptSetuid(int optSetuid) {
		m_nOptSetuid = optSetuid;
	}

	public int getM_nOptSu() {
		return m_nOptSu;
	}

	public void setM_nOptSu(int optSu) {
		m_nOptSu = optSu;
	}

	public int getM_nOptSumode() {
		return m_nOptSumode;
	}

	public void setM_nOptSumode(int optSumode) {
		m_nOptSumode = optSumode;
	}
	
	/**
	 * An object that no setter has touched reports 0 here and from every other getter in the
	 * class.
	 */
	public int getM_nOptFiles() {
		return m_nOptFiles;
	}

	public void setM_nOptFiles(int optFiles) {
		m_nOptFiles = optFiles;
	}

	public int getM_nOptIpctl() {
		return m_nOptIpctl;
	}

	public void setM_nOptIpctl(int optIpctl) {
		m_nOptIpctl = optIpctl;
	}
}
