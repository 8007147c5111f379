/*
 * Serializable evaluation with an icon, an added evaluation text and its images. The icon becomes
 * a display URL on each call, and the added text gets a 追评： prefix, or is empty when absent.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;
import java.io.Serializable;
import java.util.List;

public class Evaluation extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String icon;
	private String addEvalDetail;
	private List<EvaluationImg> evaluationImgs;

	public List<EvaluationImg> getEvaluationImgs() {
		return evaluationImgs;
	}

	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(icon);
	}

	public String getFormatAddEvalDetail() {
		return addEvalDetail != null ? "追评：" + addEvalDetail : "";
	}
}
