/*
 * Shows an inference engine entry with its version and source links, plus rule links in full mode.
 * Any exception while reading gives the unreadable notice.
 */
package iw.services;

import iw.model.IWInferenceEngine;

public class DetailsInferenceEngine extends Details {

  // In "full" mode the engine's inference rules are listed too.
  public DetailsInferenceEngine(int header, String value, String mode) {
    super(header, "Inference Engine " + value);
    try {
      IWInferenceEngine ie = IWInferenceEngine.getInferenceEngine(IWRegistry.getURI(1, value));
      registry(ie);
      row("Version", text(ie.getVersion()));
      row("Source(s)", ie.getSourceNames(), 5);
      // Putting the literal first makes a null mode simply leave out the rule list.
      if ("full".equals(mode)) row("Inference rule(s)", ie.getInferenceRuleNames(), 2);
    } catch (Exception e) {
      unreadable("inference engine", value);
    }
  }
}
