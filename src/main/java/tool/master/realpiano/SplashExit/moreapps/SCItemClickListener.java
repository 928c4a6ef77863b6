/*
 * Callback that receives the link of a tapped more-apps entry; SCAdapter casts its context to it.
 */
package tool.master.realpiano.SplashExit.moreapps;

public interface SCItemClickListener {
    void onSCItemClick(String url);
}
