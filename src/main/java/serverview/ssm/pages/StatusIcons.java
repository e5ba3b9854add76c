/*
 * Loads named GIF status and update icons into per-size maps once, when the class is initialized,
 * and hands them out by name and size. The constructor resolves each size folder against the
 * applet's "images" resource and calls loadIcon for every name. All getters route through
 * getImageIcon, which picks one map from the requested IconSize.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.util.SVImageIcon;
import com.raltarel.serverview.util.SVTrace;

import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import serverview.ssm.SsmApplet;

/**
 * This class implements loading and accessing ServerView status icons.
 * The class provides methods to look up the status icons by name and size.
 **/
public class StatusIcons {

  /**
   * Table, Tree and Tray all read the same 16x16 map; only Small and Big use their own maps.
   */
  public enum IconSize { Small, Table, Tree, Big, Tray }

  /**
   * Creates the single class instance.
   **/
  /* private constructor */
  private StatusIcons () {

    try
    {
      // The path resolves against this URL by standard relative resolution: because the path has
      // no trailing slash, "images/16x16/" replaces its last segment, so ".../ssm/images" becomes
      // ".../ssm/images/16x16/".
      URL ImagesUrl = SsmApplet.class.getResource("images");
      String imageDir;

      // Initialize tree/table icons (16 x 16 pixels)
      imageDir = "images/16x16/";
      // A MalformedURLException from any URL built here jumps to the catch below and skips every
      // later icon, leaving the maps only partly filled.
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "StatusUnknown");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "StatusNotMan");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "StatusOK");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "StatusDegraded");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "StatusFault");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "StatusExamine");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "StatusNotPresent");
      // Clock is loaded only at 16x16, so a Big lookup for "Clock" returns null.
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "Clock");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "update_group_mandatory");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "update_group_recommended");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "update_group_ok");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "update_group_neutral");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "update_mandatory");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "update_recommended");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "update_ok");
      loadIcon (Icons16x16, new URL (ImagesUrl, imageDir), "update_neutral");

      // Initialize big icons (32 x 32 pixels)
      imageDir = "images/32x32/";
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "StatusUnknown");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "StatusNotMan");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "StatusOK");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "StatusDegraded");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "StatusFault");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "StatusExamine");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "StatusNotPresent");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "update_group_mandatory");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "update_group_recommended");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "update_group_ok");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "update_group_neutral");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "update_mandatory");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "update_recommended");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "update_ok");
      loadIcon (Icons32x32, new URL (ImagesUrl, imageDir), "update_neutral");

    } catch (MalformedURLException ex) {
      // Errors are only logged, so construction still finishes and lookups for unloaded names
      // return null.
      SVTrace.printError ("## Exception in StatusIcons() while processing icon URLs: " + ex);
    }
  }

  /**
   * Provides the (only) instance of this class.
   *
   * @return      only instance of this class
   */
  public static StatusIcons getInstance ()
  {
    // Tracing at level 5 happens on every call, so frequent callers produce one trace line each.
    SVTrace.print (5, StatusIcons.class.getName() + ".getInstance",
                            instance.toString());
    return instance;
  }

  public SVImageIcon getSmallImageIcon(String iconName)
  {
    return getImageIcon(iconName, IconSize.Small);
  }

  public SVImageIcon getBigImageIcon(String iconName)
  {
    return getImageIcon(iconName, IconSize.Big);
  }

  public SVImageIcon getTableImageIcon(String iconName)
  {
    return getImageIcon(iconName, IconSize.Table);
  }

  public SVImageIcon getTreeImageIcon(String iconName)
  {
    return getImageIcon(iconName, IconSize.Tree);
  }

  public SVImageIcon getTrayImageIcon(String iconName)
  {
    return getImageIcon(iconName, IconSize.Tray);
  }

  /**
   * Returns null for a null name, an unknown name, or a name whose icon was never loaded at this
   * size; callers must check the result.
   */
  public SVImageIcon getImageIcon(String iconName, IconSize iconSize)
  {
    SVImageIcon icon = null;
    if (iconName != null) {
      switch (iconSize) {
        case Small:
          if (iconName instanceof String && Icons9x9.containsKey(iconName)) {
            icon = Icons9x9.get(iconName);
          }
          break;

        case Table:
        case Tree:
        case Tray:
          if (iconName instanceof String && Icons16x16.containsKey(iconName)) {
            icon = Icons16x16.get(iconName);
          }
          break;

        case Big:
          if (iconName instanceof String && Icons32x32.containsKey(iconName)) {
            icon = Icons32x32.get(iconName);
          }
          break;
      }
    }

    return icon;
  }

  /**
   * Private method loading an image icon from the base URL iconUlr and
   * adding the icon to the icon map iconMap.
   */
  private void loadIcon(HashMap<String,SVImageIcon> iconMap, URL iconUlr, String iconName)
  {
    try {
      // The base URL must end with a slash, because the file name is appended as plain text:
      // ".../images/16x16/" plus "StatusOK" gives ".../images/16x16/StatusOK.gif".
      SVImageIcon statusIcon = new SVImageIcon (new URL(iconUlr + iconName + ".gif"));
      if (statusIcon != null) {
        // The icon is stored even when its image did not load completely, so later lookups still
        // return it; the incomplete load status is only traced at level 1.
        iconMap.put (iconName, statusIcon);
        if (statusIcon.getImageLoadStatus() != MediaTracker.COMPLETE) {
          SVTrace.print (1, "Failed to load icon " + iconName + ": Load status " + statusIcon.getImageLoadStatus());
        }
      } else {
        SVTrace.print (1, "Failed to create icon " + iconName);
      }
    } catch (Exception ex) {
      // Catching every exception per icon keeps one bad file from stopping the remaining loadIcon
      // calls in the constructor.
      SVTrace.printError ("##StatusIcons Exception loading icon " + iconName + ": " + ex);
    }
  }

  /**
   * The single class instance.
   */
  private static StatusIcons instance = new StatusIcons();

  /**
   * Collection of small (9 x 9) icons.
   */
  private HashMap<String, SVImageIcon>  Icons9x9 = new HashMap<String, SVImageIcon>();

  /**
   * Collection of small (16 x 16) icons used for display in status table/tree nodes.
   */
  private HashMap<String, SVImageIcon>  Icons16x16 = new HashMap<String, SVImageIcon>();

  /**
   * Collection of big (32 x 32) icons.
   */
  private HashMap<String, SVImageIcon>  Icons32x32 = new HashMap<String, SVImageIcon>();

}
