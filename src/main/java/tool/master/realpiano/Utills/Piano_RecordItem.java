package tool.master.realpiano.Utills;

/**
 * One recorded key: its index, and the milliseconds since the key recorded before it.
 */
public class Piano_RecordItem {
    public int id;
    public long time;

    public Piano_RecordItem(int id, long time) {
        this.id = id;
        this.time = time;
    }
}
