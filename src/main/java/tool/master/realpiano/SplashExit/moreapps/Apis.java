package tool.master.realpiano.SplashExit.moreapps;

import java.util.ArrayList;

/**
 * Where the more-apps grid comes from. Host points at this machine; set it to another server's
 * address to use that one.
 */
public class Apis {
    public static String Host = "http://localhost:8090/";
    public static String GLOB_ID = "tool.master.realpiano";
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();
}
