package com.aldevan.multiapk.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.aldevan.multiapk.api.bean.Pin;

import java.util.ArrayList;

/**
 * Wraps the "pins" array of a response; getPins returns null if no setter call filled it.
 */
public class FMResponse {

	@JSONField(name = "pins")
	private ArrayList<Pin> pins;

	@JSONField(name = "pins")
	public ArrayList<Pin> getPins() {
		return pins;
	}

	@JSONField(name = "pins")
	public void setPins(ArrayList<Pin> pins) {
		this.pins = pins;
	}

	@Override
	public String toString() {
		return "FMResponse [pins=" + pins + "]";
	}
}
