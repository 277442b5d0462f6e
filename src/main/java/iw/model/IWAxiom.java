/*
 * Holds an axiom's English description, English example, optimization parameter and KIF content,
 * writes them out as a DAML Axiom instance, and reads them back through a static cache keyed by
 * URI. getAxiom checks the cache and otherwise calls fromDAML, which reads the document at the
 * URI, finds its Axiom instance and copies each property that is present into a new object. toDAML
 * builds a fresh model, saves it to the file the registry names for this axiom, then empties the
 * whole cache so that later lookups reload from the documents.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.services.IWRegistry;

import java.io.IOException;
import java.util.HashMap;

public class IWAxiom extends IWModelElement {

    // Cache for loaded axioms
    protected static HashMap _loadedAxiom = new HashMap();

    // Axiom components
    protected IWKIF    _content = new IWKIF();
    /**
     * Text fields default to empty strings, so a property missing from a loaded document leaves ""
     * rather than null.
     */
    protected String   _englishDescription = "";
    protected String   _englishExample     = "";
    protected String   _optimizationParam  = "";

    // Constructors implicitly defined

    // setters and getters
    public String  getEnglishDescription() {return _englishDescription; }
    public void    setEnglishDescription(String s) { _englishDescription = s; }

    public String  getEnglishExample()     { return _englishExample; }
    public void    setEnglishExample(String s)     { _englishExample = s; }

    public String  getOptimizationParam()  { return _optimizationParam; }
    public void    setOptimizationParam(String s)  { _optimizationParam = s; }

    public IWKIF   getContent()            { return _content; }
    /**
     * Returns "" instead of failing when the content was set to null.
     */
    public String  getContentStr()         {
	    if (_content == null) return ""; else return _content.toString(); }
    public void    setContent(IWKIF content) { _content = content; }

    // Methods
    public void toDAML() throws RDFException {
	DAMLCommon rc = null;

	// A new model on each call keeps statements from an earlier toDAML out of the saved file.
	_DM = new DAMLModelImpl();
	DAMLClass axiomClass =
		_DM.createDAMLClass(IWContext.iw_URI + "Axiom");
	DAMLCommon axiomInstance =
		_DM.createDAMLInstance(axiomClass, null);
	// The shared element properties go onto the instance before the axiom-specific ones.
	toDAMLRegistry(_DM, axiomInstance);

	// Load the specializable part
	if (_englishDescription != null) {
		// Description and example are written whenever non-null, so empty strings are still
		// emitted; the optimization parameter below is skipped when empty.
		axiomInstance.addProperty(_DM.createDAMLProperty
				(IWContext.iw_URI + "EnglishDescription"),
				_englishDescription);
	}

	if (_englishExample != null) {
		axiomInstance.addProperty(_DM.createDAMLProperty
				(IWContext.iw_URI + "EnglishExample"),
				_englishExample);
	}

	if (!_optimizationParam.equals("")) {
		axiomInstance.addProperty(_DM.createDAMLProperty
				(IWContext.iw_URI + "OptimizationParam"),
				_optimizationParam);
	}

	if (_content != null) {
		// The content is built inside the same model, so its nodes are saved with the axiom and
		// linked to it through AxiomContent.
		rc = _content.toDAML(_DM);
		axiomInstance.addProperty(_DM.createDAMLProperty
				(IWContext.iw_URI + "AxiomContent"),
				rc);
	}

	// Save it
	this.toFile(IWRegistry.getFileName(this));

	// Clear cache
	_loadedAxiom.clear();
    }

    /**
     * A URI is cached only after fromDAML returns; if loading throws, nothing is stored and the
     * next call tries again.
     */
    public static IWAxiom getAxiom(String uri) throws RDFException, IOException {
        if (_loadedAxiom.containsKey(uri))
            return (IWAxiom) _loadedAxiom.get(uri);
        else {
            IWAxiom ax = IWAxiom.fromDAML(uri);
            _loadedAxiom.put(uri, ax);
            return ax;
        }
    }

    public static IWAxiom fromDAML(String uri)
	throws RDFException, IOException {
	IWAxiom ax = new IWAxiom();
	DAMLInstance axiomInstance = null;
	PropertyAccessor pa;
	DAMLModel DM = null;

	DM = ax.getDAMLModel();
	DM.read(uri);
	axiomInstance = IWModelUtil.getDAMLInstance("Axiom", DM);

	// The object returned here replaces ax, so the setters below act on the returned instance.
	ax = (IWAxiom) IWModelElement.fromDAMLRegistry(ax, axiomInstance, uri);

	pa = axiomInstance.accessProperty(new PropertyImpl
		(IWContext.iw_URI + "EnglishDescription"));
	// Each optional literal is copied only when the property and its value exist; otherwise the
	// field keeps its default.
	if (pa != null && pa.get() != null)
	    ax.setEnglishDescription(((Literal)pa.get()).getString());

	pa = axiomInstance.accessProperty(new PropertyImpl
		(IWContext.iw_URI + "EnglishExample"));
	if (pa != null && pa.get() != null)
	    ax.setEnglishExample(((Literal)pa.get()).getString());

	pa = axiomInstance.accessProperty(new PropertyImpl
		(IWContext.iw_URI + "OptimizationParam"));
	if (pa != null && pa.get() != null)
	    ax.setOptimizationParam(((Literal)pa.get()).getString());

	pa = axiomInstance.accessProperty(new
			PropertyImpl(IWContext.iw_URI + "AxiomContent"));
	if (pa.getDAMLValue() != null)
	    ax.setContent(IWKIF.fromDAML((DAMLInstance) (pa.getDAMLValue())));

	return ax;
    }
}
