package tool.master.realpiano.Utills;

/**
 * All fields start null. LoadTracksList fills name and duration from the file header, and path
 * from the file's absolute path.
 */
public class Piano_TrackItem {
    public String duration;
    public String name;
    public String path;

    public Piano_TrackItem() {
        String duration = null;
        this.duration = duration;
        String name = null;
        this.name = name;
        String path = null;
        this.path = path;
    }
}
