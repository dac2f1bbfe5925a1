package shopstub;

/**
 * Part of the shop API stand-in server (stubs/server): a success reply whose head carries a bcode other than "200".
 * The app's older endpoints (read through cn.miritra.yctone.http.ObjectCallback.onAutoSuccess) count only bcode "1"
 * as success; their handlers return Reply.one(data).
 */
public class Reply {
    public final String bcode;
    public final Object data;

    public Reply(String bcode, Object data) {
        this.bcode = bcode;
        this.data = data;
    }

    /** A success reply with bcode "1". */
    public static Reply one(Object data) {
        return new Reply("1", data);
    }
}
