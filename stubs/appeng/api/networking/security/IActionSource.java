// Stand-in for AE2's IActionSource: who acts on an ME network.
package appeng.api.networking.security;

public interface IActionSource {
    static IActionSource empty() { return new IActionSource() {}; }
}
