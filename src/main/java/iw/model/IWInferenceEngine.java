/*
 * Models an inference engine with a version, a list of sources and a list of inference rules,
 * writes it as a DAML InferenceEngine instance, and reloads it through a static cache keyed by
 * URI. Both lists start as the shared immutable empty list; the add methods copy into a new
 * ArrayList and swap the field, so that default is never modified. fromDAML reads the engine
 * document, then resolves every listed source and rule URI through IWSource.getSource and
 * IWInferenceRule.getInferenceRule. toDAML saves to the file the registry names for this engine
 * and then empties the whole engine cache.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.DAMLProperty;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.services.IWRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IWInferenceEngine extends IWModelElement {

    // Cache for loaded inference engines
    protected static HashMap _loadedIE = new HashMap();

    // Fields
    protected String _version       = "";
    /**
     * Collections.EMPTY_LIST rejects add with UnsupportedOperationException, which is why
     * addSource and addInferenceRule replace these fields rather than appending to them.
     */
    protected List   _sources       = Collections.EMPTY_LIST;
    protected List   _inferenceRules = Collections.EMPTY_LIST;

    // Constructor implicitly defined

    // Setters and getters
    public String  getVersion() { return _version; }
    public void setVersion(String version) { _version = version; }

    public List getSources() { return _sources; }
    public void   setSources(List l) { _sources= l; }

    /**
     * With no sources this returns a one-element array holding "", so callers always get at least
     * one entry; otherwise the short names come back sorted, e.g. sources named "b" and "a" give
     * {"a", "b"}.
     */
    public String[] getSourceNames() {
	if (_sources.size() == 0)
	    return new String[] {""};
	else {
	    int idx = 0;
	    String result[] = new String[_sources.size()];
	    for (Iterator i = _sources.iterator(); i.hasNext();)
		 result[idx++] = ((IWSource) (i.next())).getShortName();
	    Arrays.sort(result);
	    return result;
	}
    }

    /**
     * Copies the current list plus the new source, so each add costs time linear in the list size;
     * duplicates are not filtered.
     */
    public void addSource(IWSource src) {
	    List aux = new ArrayList(_sources.size() + 1);
	    for (Iterator i = _sources.iterator(); i.hasNext();)
		 aux.add(i.next());
	    aux.add(src);
	    _sources = aux;
    }

    public List getInferenceRules() { return _inferenceRules; }

    /**
     * Linear search by short name that returns the first match, or null when no rule matches.
     */
    public IWInferenceRule getInferenceRule(String shortRuleName) {
	    for (Iterator i = _inferenceRules.iterator(); i.hasNext();) {
	    	IWInferenceRule r = (IWInferenceRule) (i.next());
	    	if (r.getShortName().equals(shortRuleName)) return r;
	    }
	    return null;
    }

    /**
     * Same rule as getSourceNames: {""} when empty, otherwise the rule short names in sorted
     * order.
     */
    public String[] getInferenceRuleNames() {
	if (_inferenceRules.size() == 0)
	    return new String[] {""};
	else {
	    int idx = 0;
	    String result[] = new String[_inferenceRules.size()];
	    for (Iterator i = _inferenceRules.iterator(); i.hasNext();)
		 result[idx++] = ((IWInferenceRule) (i.next())).getShortName();
	    Arrays.sort(result);
	    return result;
	}
    }

    /**
     * Stores the caller's list as is; a later addInferenceRule replaces it with a copy instead of
     * changing it.
     */
    public void setInferenceRules(List l) {
	_inferenceRules = l;
    }

    public void addInferenceRule(IWInferenceRule ir) {
	    List aux = new ArrayList(_inferenceRules.size() + 1);
	    for (Iterator i = _inferenceRules.iterator(); i.hasNext();)
		 aux.add(i.next());
	    aux.add(ir);
	    _inferenceRules = aux;
    }

    public void toDAML() throws RDFException {
	DAMLCommon rc = null;
	int i;

	// A fresh model per call keeps earlier output out of the saved file.
	_DM = new DAMLModelImpl();
	DAMLClass IEClass =
		_DM.createDAMLClass(IWContext.iw_URI + "InferenceEngine");
	DAMLCommon IEInstance =
		_DM.createDAMLInstance(IEClass, null);

	// Dump the common registry properties
	this.toDAMLRegistry(_DM, IEInstance);

	// Load the specializable part
	IEInstance.addProperty(_DM.createDAMLProperty
		(IWContext.iw_URI + "Version"),
		_version);

	// Sources
	DAMLProperty prop =
    	_DM.createDAMLProperty(IWContext.iw_URI + "InferenceEngineSource");
    	// Each source is written only as an instance named by its URI, not with its own
    	// properties.
    	DAMLList sources = _DM.createDAMLList(null);
        i = 0;
	for (Iterator it = _sources.iterator(); it.hasNext();) {
	      rc =
		_DM.createDAMLInstance(
		    _DM.createDAMLClass(IWContext.iw_URI + "Source"),
			((IWSource) (it.next())).getURI());
	        sources.add(rc);
		System.out.println("Dumping src "+(i++));
	}
	// The property is added even when the list is empty, so fromDAML finds an empty list rather
	// than no value.
	IEInstance.addProperty(prop, sources);

	// Rules
    	prop =
    	_DM.createDAMLProperty(IWContext.iw_URI + "InferenceEngineRule");
    	DAMLList rules = _DM.createDAMLList(null);
        i = 0;
	for (Iterator it = _inferenceRules.iterator(); it.hasNext();) {
	      rc =
		_DM.createDAMLInstance(
		    _DM.createDAMLClass(IWContext.iw_URI + "InferenceRule"),
			((IWInferenceRule) (it.next())).getURI());
	        rules.add(rc);
		System.out.println("Dumping IR "+(i++));
	}
	IEInstance.addProperty(prop, rules);

	// Save it
	this.toFile(IWRegistry.getFileName(this));

	// Clear cache
	_loadedIE.clear();

    }

    /**
     * An engine is cached only after fromDAML returns; a failed load stores nothing.
     */
    public static IWInferenceEngine getInferenceEngine(String uri)
	   throws RDFException, IOException {
		if (_loadedIE.containsKey(uri))
		    return (IWInferenceEngine) _loadedIE.get(uri);
		else {
		    IWInferenceEngine ie = IWInferenceEngine.fromDAML(uri);
		    _loadedIE.put(uri, ie);
		    return ie;
		}
	}

    /**
     * Rebuilds the full URI from its parts, e.g. namespace "ns#" and local name "E1" give "ns#E1",
     * then uses the same cache.
     */
    public static IWInferenceEngine getInferenceEngine(DAMLInstance damlInstance)
		throws RDFException, IOException {
		    return getInferenceEngine(damlInstance.getNameSpace() +
				damlInstance.getLocalName());
	}

    /**
     * Protected so that outside callers go through the caching getInferenceEngine.
     */
    protected static IWInferenceEngine fromDAML(String uri)
	throws RDFException, IOException {
	IWInferenceEngine ie = new IWInferenceEngine();
	DAMLInstance ieInstance = null;
	DAMLInstance rc = null;
	PropertyAccessor pa;
	DAMLModel DM = null;

	DM = ie.getDAMLModel();
	DM.read(uri);
	ieInstance = IWModelUtil.getDAMLInstance("InferenceEngine", DM);
	System.out.println("InferenceEngine: "+ieInstance.toString());
	System.out.println("URI at loading time: "+uri);

	ie = (IWInferenceEngine) IWModelElement.fromDAMLRegistry(ie, ieInstance, uri);

	ie.setVersion
		(((Literal) ieInstance.accessProperty
			(new PropertyImpl(IWContext.iw_URI + "Version"))
			.get()).getString());


    pa = ieInstance.accessProperty
    	    (new PropertyImpl(IWContext.iw_URI + "InferenceEngineSource"));
    // Each member of the source list is resolved by URI, so loading an engine also loads every
    // source it lists.
    Iterator it = ((DAMLList) pa.getDAMLValue()).getAll();
	while (it.hasNext()) {
	    rc = (DAMLInstance) (it.next());
	    System.out.println("SrcURI: "+rc.getURI());
	    ie.addSource(IWSource.getSource(rc.getURI()));
	}

    pa = ieInstance.accessProperty
    	    (new PropertyImpl(IWContext.iw_URI + "InferenceEngineRule"));
    it = ((DAMLList) pa.getDAMLValue()).getAll();
	while (it.hasNext()) {
	    rc = (DAMLInstance) (it.next());
	    System.out.println("IR_URI: "+rc.getURI());
	    // Each rule is added through addInferenceRule, which copies the list every time, so n
	    // rules take quadratic copying.
	    ie.addInferenceRule(IWInferenceRule.getInferenceRule(rc.getURI()));
	}

	return ie;

    }



}
