package iw.services;

import iw.model.IWAxiom;
import iw.model.IWContext;
import iw.model.IWInferenceEngine;
import iw.model.IWInferenceRule;
import iw.model.IWLanguage;
import iw.model.IWLanguageAxiomSet;
import iw.model.IWModelElement;
import iw.model.IWOntology;
import iw.model.IWOrganization;
import iw.model.IWSource;
import iw.model.IWTactic;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Where registry entries live: their URIs under IWContext.REGISTRY_URI and their files under the
 * registry folder (system property "iw.registry", else IWContext.REGISTRY_UNIX_PATH), one
 * sub-folder per type code (see RegistryCrawling).
 */
public class IWRegistry {

  /**
   * Indexed by type code. Index 0 is unused, so codes start at 1, and the order must match KINDS.
   */
  protected static final String[] DIRS =
    { "", "IE", "IR", "ONT", "ORG", "SRC", "LAS", "AX", "TC", "LG" };

  protected static final Class[] KINDS =
    { null, IWInferenceEngine.class, IWInferenceRule.class, IWOntology.class, IWOrganization.class,
      IWSource.class, IWLanguageAxiomSet.class, IWAxiom.class, IWTactic.class, IWLanguage.class };

  public static String getRegistryPath() {
    String path = System.getProperty("iw.registry", IWContext.REGISTRY_UNIX_PATH);
    // A trailing slash is added so that folder names can be appended directly.
    return path.endsWith("/") ? path : path + "/";
  }

  public static String getURI(int type, String name) {
    return IWContext.REGISTRY_URI + DIRS[type] + "/" + name + ".daml";
  }

  /** The file of an element; its kind's folder is made if missing. */
  public static String getFileName(IWModelElement element) {
    // Starts at 1 to skip the null in KINDS, and the first kind that matches wins. An element of
    // none of these kinds runs past the end of the array and throws.
    int type = 1;
    while (!KINDS[type].isInstance(element)) type++;
    String dir = getRegistryPath() + DIRS[type] + "/";
    // mkdirs also makes the registry folder itself if it is missing.
    new File(dir).mkdirs();
    return dir + element.getShortName() + ".daml";
  }

  public static boolean exists(int type, String name) {
    return exists(getURI(type, name));
  }

  /** True when the URL can be read. */
  public static boolean exists(String uri) {
    // Any failure, such as a missing file, a bad URL or a refused connection, counts as absent.
    try {
      InputStream in = new URL(uri).openStream();
      in.close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /** Where the specification of a tactic, a WFF file, is published. */
  public static String getTCSpecURI(String name) {
    // TCSPEC is not in DIRS, so getFileName never writes there.
    return IWContext.REGISTRY_URI + "TCSPEC/" + name + ".daml";
  }
}
