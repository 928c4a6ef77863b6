/*
 * Plain data holder: SCAdapter shows name as text, loads picture as the icon URL and hands link to
 * the tap listener.
 */
package tool.master.realpiano.SplashExit.moreapps;

/**
 * One app of the more-apps grid.
 */
public class MoreHolder {
    public String name;
    public String link;
    public String picture;

    public MoreHolder(String name, String link, String picture) {
        this.name = name;
        this.link = link;
        this.picture = picture;
    }
}
