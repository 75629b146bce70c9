package cn.egame.terminal.usersdk;

/**
 * Marks the public classes of the SDK that must keep their names.
 */
public interface EgameKeep {
}
