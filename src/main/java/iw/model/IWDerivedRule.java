/*
 * An inference rule that also carries an inference step, defaulting to a new empty one.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLClass;
import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLModel;

public class IWDerivedRule extends IWInferenceRule {

	// Fields
	protected IWInferenceStep _inferenceStep = new IWInferenceStep();

	// Constructor implicitly defined

	// Setters and getters
	public IWInferenceStep getInferenceStep() { return _inferenceStep; }
	public void setInferenceStep(IWInferenceStep is) { _inferenceStep = is; }

	// Methods
	public DAMLCommon toDAML(DAMLModel DM) {
		DAMLClass derivedRuleClass = null;

		derivedRuleClass = DM.createDAMLClass
		(IWContext.iw_URI + "DerivedRule");
		return DM.createDAMLInstance(derivedRuleClass, null);
	}
}
