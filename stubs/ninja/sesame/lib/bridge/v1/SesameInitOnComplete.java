// Stand-in for the Sesame bridge library (ninja.sesame.lib.bridge.v1, not served here): what
// SesameFrontend.init reports, the connection to the Sesame app made or lost.
package ninja.sesame.lib.bridge.v1;

public interface SesameInitOnComplete {
    void onConnect();

    void onDisconnect();
}
