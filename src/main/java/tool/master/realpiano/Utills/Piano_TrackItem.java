/*
 * Plain record of one saved track: name, duration text, absolute file path.
 */
package tool.master.realpiano.Utills;

public class Piano_TrackItem {
    public String duration;
    public String name;
    public String path;

    public Piano_TrackItem() {
        this.duration = null;
        this.name = null;
        this.path = null;
    }
}
