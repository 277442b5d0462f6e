/*
 * Shows only the common registry fields of an inference rule, or the unreadable notice if loading
 * it throws.
 */
package iw.services;

import iw.model.IWInferenceRule;

public class DetailsInferenceRule extends Details {

  public DetailsInferenceRule(int header, String value) {
    super(header, "Inference Rule " + value);
    try {
      registry(IWInferenceRule.getInferenceRule(IWRegistry.getURI(2, value)));
    } catch (Exception e) {
      unreadable("inference rule", value);
    }
  }
}
