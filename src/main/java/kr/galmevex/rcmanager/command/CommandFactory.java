/*
 * Declares how callers obtain the login, access-control and setting command objects.
 */
package kr.galmevex.rcmanager.command;

public interface CommandFactory {

    public CommandLogin getCommandLogin();
    public CommandAcl getCommandAcl();
    public CommandSetting getCommandSetting();
}
