package iw.model;

import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLList;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A well-formed formula of a proof: its KIF content and the inference steps that derive it. Each
 * WFF is a file of its own, published at its URI.
 */
public class IWWff extends IWModelElement {

	/**
	 * Empty KIF by default, so a WFF read without WFFContent still has content to show.
	 */
	protected IWKIF _content = new IWKIF();
	protected List  _inferenceSteps = new ArrayList();

	public IWKIF getContent() { return _content; }
	public void  setContent(IWKIF content) { _content = content; }

	public List getInferenceSteps() { return _inferenceSteps; }
	public void addInferenceStep(IWInferenceStep step) { _inferenceSteps.add(step); }

	// an axiom is a WFF that no step derives from antecedents
	public boolean isAxiom() {
		for (Iterator i = _inferenceSteps.iterator(); i.hasNext();)
			if (((IWInferenceStep) i.next()).getAntecedents().size() > 0) return false;
		return true;
	}

	// writes this WFF to the file dumpingURL + getFileName(), making the folder if missing
	public void toDAML(String dumpingURL) throws RDFException {
		_DM = new DAMLModelImpl();
		DAMLInstance wff =
			_DM.createDAMLInstance(_DM.createDAMLClass(IWContext.iw_URI + "WFF"), null);
		wff.addProperty(_DM.createDAMLProperty(IWContext.iw_URI + "WFFContent"),
				_content.toDAML(_DM));
		DAMLList steps = _DM.createDAMLList(null);
		for (Iterator i = _inferenceSteps.iterator(); i.hasNext();)
			steps.add(((IWInferenceStep) i.next()).toDAML(_DM));
		wff.addProperty(_DM.createDAMLProperty(IWContext.iw_URI + "WFFInferenceStep"), steps);

		// mkdirs also makes missing parent folders. The file name is appended to dumpingURL as it
		// is, so dumpingURL must end with a separator.
		new File(dumpingURL).mkdirs();
		toFile(dumpingURL + getFileName());
	}

	// reads the WFF published at url. Antecedents are kept by URI and read when shown, so depth
	// levels of the proof cost one read here.
	public static IWWff getWff(String url, int depth) throws RDFException, IOException {
		IWWff wff = new IWWff();
		DAMLModel DM = wff.getDAMLModel();
		DM.read(url);
		DAMLInstance instance = IWModelUtil.getDAMLInstance("WFF", DM);
		// toDAML writes the WFF node without a URI, so its URI here is the address it was read
		// from.
		wff.setURI(url);

		DAMLInstance content = (DAMLInstance) instance.accessProperty(
			new PropertyImpl(IWContext.iw_URI + "WFFContent")).getDAMLValue();
		if (content != null) wff.setContent(IWKIF.fromDAML(content));

		// A WFF without a step list reads as having no steps.
		Iterator steps = IWInferenceStep.list(instance, "WFFInferenceStep");
		while (steps.hasNext())
			wff.addInferenceStep(IWInferenceStep.fromDAML((DAMLInstance) steps.next()));
		return wff;
	}
}
