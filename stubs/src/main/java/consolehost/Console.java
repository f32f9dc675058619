// Stand-in for the game's chat window and log (the real one cannot be had here): prints what players and the server are told, and keeps it for reading back.
package consolehost;

public final class Console {
    private static final StringBuilder LOG = new StringBuilder();

    private Console() {}

    public static synchronized void println(String line) {
        System.out.println(line);
        LOG.append(line).append('\n');
    }

    /** Everything printed since the last call. */
    public static synchronized String drain() {
        String s = LOG.toString();
        LOG.setLength(0);
        return s;
    }
}
