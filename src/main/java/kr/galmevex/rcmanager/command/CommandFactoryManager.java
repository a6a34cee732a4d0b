package kr.galmevex.rcmanager.command;

/**
 * Holds no state. Each getter returns its class's singleton, so every instance of this class hands
 * out the same command objects.
 */
public class CommandFactoryManager implements CommandFactory {

    /**
     * @return login command object
     */
    public CommandLogin getCommandLogin() {
        return CommandLogin.getInstance();
    }

    /**
     * @return acl command object
     */
    public CommandAcl getCommandAcl() {
        return CommandAcl.getInstance();
    }
    
    /**
     * @return setting command object
     */
    public CommandSetting getCommandSetting() {
        return CommandSetting.getInstance();
    }
}
