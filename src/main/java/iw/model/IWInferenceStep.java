/*
 * Holds one derivation of a WFF as three ordered lists: antecedent URIs, rules and engines. toDAML
 * writes them as three DAML lists on an anonymous step in the caller's model. fromDAML reads such
 * a step back and loads its rules and engines through their registry getters. IWWff also uses list
 * to read its own list-valued property, and a missing value counts as empty.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One way a WFF was derived: its antecedent WFFs (by URI), the inference rules applied and the
 * inference engines that applied them.
 */
public class IWInferenceStep {

	/**
	 * Antecedents are kept as URI strings rather than WFF objects, so a step can be built and
	 * written without reading the WFFs it cites.
	 */
	protected List _antecedents      = new ArrayList();
	protected List _inferenceRules   = new ArrayList();
	protected List _inferenceEngines = new ArrayList();

	public List getAntecedents()      { return _antecedents; }
	public void addAntecedent(String wffURI) { _antecedents.add(wffURI); }

	public List getInferenceRules()   { return _inferenceRules; }
	public void addInferenceRule(IWInferenceRule ir) { _inferenceRules.add(ir); }

	public List getInferenceEngines() { return _inferenceEngines; }
	public void addInferenceEngine(IWInferenceEngine ie) { _inferenceEngines.add(ie); }

	// creates an anonymous iw:InferenceStep in the caller's model
	public DAMLCommon toDAML(DAMLModel DM) {
		DAMLInstance step =
			DM.createDAMLInstance(DM.createDAMLClass(IWContext.iw_URI + "InferenceStep"), null);

		// Each of the three properties is added even when its list is empty.
		DAMLList list = DM.createDAMLList(null);
		for (Iterator i = _antecedents.iterator(); i.hasNext();)
			list.add(DM.createDAMLInstance(DM.createDAMLClass(IWContext.iw_URI + "WFF"),
						       (String) i.next()));
		step.addProperty(DM.createDAMLProperty(IWContext.iw_URI + "hasAntecedent"), list);

		list = DM.createDAMLList(null);
		// Each rule writes its own reference through IWInferenceRule.toDAML(DM), which names the
		// rule by its URI in this model.
		for (Iterator i = _inferenceRules.iterator(); i.hasNext();)
			list.add(((IWInferenceRule) i.next()).toDAML(DM));
		step.addProperty(DM.createDAMLProperty(IWContext.iw_URI + "hasRule"), list);

		list = DM.createDAMLList(null);
		for (Iterator i = _inferenceEngines.iterator(); i.hasNext();)
			list.add(DM.createDAMLInstance(DM.createDAMLClass(IWContext.iw_URI + "InferenceEngine"),
						       ((IWInferenceEngine) i.next()).getURI()));
		step.addProperty(DM.createDAMLProperty(IWContext.iw_URI + "hasInferenceEngine"), list);

		return step;
	}

	// reads a step; its rules and engines come from the registry, a derived rule stays anonymous
	public static IWInferenceStep fromDAML(DAMLInstance step) throws RDFException, IOException {
		IWInferenceStep is = new IWInferenceStep();
		DAMLInstance rc;

		Iterator it = list(step, "hasAntecedent");
		while (it.hasNext())
			is.addAntecedent(((DAMLInstance) it.next()).getURI());

		it = list(step, "hasRule");
		while (it.hasNext()) {
			rc = (DAMLInstance) it.next();
			// A rule node with no URI is anonymous, so it becomes a fresh IWDerivedRule. A
			// registry lookup would have no URI to fetch.
			if (rc.getURI() == null)
				is.addInferenceRule(new IWDerivedRule());
			else
				is.addInferenceRule(IWInferenceRule.getInferenceRule(rc.getURI()));
		}

		it = list(step, "hasInferenceEngine");
		while (it.hasNext())
			is.addInferenceEngine(IWInferenceEngine.getInferenceEngine(((DAMLInstance) it.next()).getURI()));

		return is;
	}

	protected static Iterator list(DAMLInstance step, String prop) {
		DAMLList list = (DAMLList) step.accessProperty(new PropertyImpl(IWContext.iw_URI + prop)).getDAMLValue();
		// A missing value gives an empty iterator, so a step without hasRule reads back with no
		// rules instead of failing.
		return (list == null) ? new ArrayList().iterator() : list.getAll();
	}
}
