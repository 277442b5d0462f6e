/*
 * Constants for the locations and namespaces the model and browser classes share. Model classes
 * build DAML names by appending a local name to iw_URI.
 */
package iw.model;

public class IWContext {

    // IW home page
    public static final String IW_HOME_URL        = "http://www.ksl.stanford.edu/software/IW/";

    // iw.daml spec
    public static final String IW_SPEC_URL        = "http://www.ksl.stanford.edu/software/IW/spec/";

    // Registry-related locations
    public static final String BROWSER_URI        = "http://iw-browser.example:8080/iwbrowser/";
    public static final String REGISTRAR_URI      = "http://iw-browser.example:8080/iwregistrar/";
    public static final String REGISTRY_URI       = "http://www.kbase-lab.example/software/IW/registry/";
    public static final String REGISTRY_UNIX_PATH = "/ksl/u9/projects/ksl/web/software/IW/registry/";

    // Namespaces
    public static final String rdf_URI            = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    /**
     * For example, appending "Axiom" gives the class name IWAxiom writes and looks up.
     */
    public static final String iw_URI             = "http://www.ksl.stanford.edu/software/IW/spec/iw.daml#";
}
