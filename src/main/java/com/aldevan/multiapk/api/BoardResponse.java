/*
 * Holds the parsed response whose "boards" array becomes a list of Board; the list is null when
 * the key is absent.
 */
package com.aldevan.multiapk.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.aldevan.multiapk.api.bean.Board;

import java.util.ArrayList;

public class BoardResponse {

	@JSONField(name = "boards")
	private ArrayList<Board> boards;

	@JSONField(name = "boards")
	public ArrayList<Board> getBoards() {
		return boards;
	}

	@JSONField(name = "boards")
	public void setBoards(ArrayList<Board> boards) {
		this.boards = boards;
	}

	@Override
	public String toString() {
		return "BoardResponse [boards=" + boards + "]";
	}

	
	
}
