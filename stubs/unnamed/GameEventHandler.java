/* Stand-in for a type of the Huawei game service SDK (vendor jar, not in this build; its package name was lost, hence "unnamed").
   The wrapper that names it throws by its own code, so only the name is needed. */
package unnamed;

public class GameEventHandler {
}
