package iw.model;

import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.services.IWRegistry;

import java.io.IOException;
import java.util.HashMap;

/**
 * Inference rule record in the registry
 */
public class IWInferenceRule extends IWModelElement {

	// Cache for loaded inference rules
	protected static HashMap _loadedIR = new HashMap();

	// A reference to this rule in another model, as an inference step names it
	public DAMLCommon toDAML(DAMLModel DM) {
		// Refers to this rule by its URI only. Its registry record stays in its own file.
		return DM.createDAMLInstance(DM.createDAMLClass(IWContext.iw_URI + "InferenceRule"), _URI);
	}

	// saves DAML version of this IWInferenceRule object
	public void toDAML() throws RDFException {
		// A fresh model on each save, so nothing from an earlier write is written again.
		_DM = new DAMLModelImpl();
		DAMLInstance ir =
			_DM.createDAMLInstance(_DM.createDAMLClass(IWContext.iw_URI + "InferenceRule"), null);
		toDAMLRegistry(_DM, ir);
		toFile(IWRegistry.getFileName(this));
		// Every cached rule is dropped, so the next getInferenceRule reads the saved file instead
		// of an old copy.
		_loadedIR.clear();
	}

	/**
	 * Each URI is read once and then served from the cache until any rule is saved.
	 */
	public static IWInferenceRule getInferenceRule(String uri) throws RDFException, IOException {
		if (_loadedIR.containsKey(uri))
			return (IWInferenceRule) _loadedIR.get(uri);
		IWInferenceRule ir = IWInferenceRule.fromDAML(uri);
		_loadedIR.put(uri, ir);
		return ir;
	}

	protected static IWInferenceRule fromDAML(String uri) throws RDFException, IOException {
		IWInferenceRule ir = new IWInferenceRule();
		DAMLModel DM = ir.getDAMLModel();
		DM.read(uri);
		DAMLInstance irInstance = IWModelUtil.getDAMLInstance("InferenceRule", DM);
		return (IWInferenceRule) fromDAMLRegistry(ir, irInstance, uri);
	}
}
