/*
 * Wraps a KIF string for the model classes. Each toDAML call adds a new anonymous node to the
 * caller's model, and fromDAML reads that text back.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.PropertyAccessor;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.Literal;

/**
 * A formula in KIF text, written as an anonymous iw:KIF instance holding it as iw:KIFString.
 */
public class IWKIF {

	protected String _kif;

	/**
	 * The no-argument form starts as empty text, never null, so toString and toDAML always have a
	 * string to give.
	 */
	public IWKIF() { _kif = ""; }

	public IWKIF(String kif) { _kif = kif; }

	public String toString() { return _kif; }

	public DAMLCommon toDAML(DAMLModel DM) {
		DAMLInstance kif =
			DM.createDAMLInstance(DM.createDAMLClass(IWContext.iw_URI + "KIF"), null);
		kif.addProperty(DM.createDAMLProperty(IWContext.iw_URI + "KIFString"), _kif);
		return kif;
	}

	public static IWKIF fromDAML(DAMLInstance kif) {
		PropertyAccessor pa = kif.accessProperty(new PropertyImpl(IWContext.iw_URI + "KIFString"));
		// A node without iw:KIFString reads back as empty KIF rather than failing on the Literal
		// cast.
		if (pa.get() == null) return new IWKIF();
		return new IWKIF(((Literal) pa.get()).getString());
	}
}
