/*
 * Checks the bean and request code against plain JSON and the business agent. ImageFile URL
 * suffixes are compared with the image host replaced by "~"; Pin, Board, BoardResponse and
 * FMResponse are parsed with fastjson and read back field by field; request URIs are built from
 * the request objects; and a request type with no registration must end in the unknown-request
 * failure.
 */
package com.aldevan.multiapk.api;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.aldevan.multiapk.AppContext;
import com.aldevan.multiapk.AppTestBase;
import com.aldevan.multiapk.api.bean.API;
import com.aldevan.multiapk.api.bean.Board;
import com.aldevan.multiapk.api.bean.ImageFile;
import com.aldevan.multiapk.api.bean.Pin;
import com.huaban.bizhi.api.bean.FeedbackResponse;
import com.huaban.bizhi.api.bean.LikeRequest;

import java.util.concurrent.atomic.AtomicInteger;

import org.jocean.rosa.api.SignalReactor;
import org.jocean.rosa.api.TransactionPolicy;
import org.jocean.rosa.impl.BusinessServerImpl;
import org.junit.Test;

/** The app's own beans and requests, and a request type that nothing registered. */
public class BeansTest extends AppTestBase {
	/**
	 * IMG is the prefix that urls() shortens to "~". PIN is one pin's JSON, reused in each parse.
	 */
	private static final String IMG = API.HBIMG + "/k", PIN = "{\"seq\":107,\"pin_id\":\"5107\",\"board_id\":\"302\","
			+ "\"raw_text\":\"The <b>tall</b> tower\",\"like_count\":40,\"comment_count\":9,"
			+ "\"file\":{\"key\":\"jas-107\",\"type\":\"image/png\",\"width\":120,\"height\":600}}";

	@Test
	public void imageFileUrlRules() {
		ImageFile file = JSON.parseObject("{\"key\":\"k\",\"type\":\"image/jpeg\"}", ImageFile.class);
		// For a JPEG, width 640 gives _fw658 and 639 gives _fw554, so the step lies between those
		// two; the no-argument getFW also gives _fw554 here.
		assertEquals("~ ~_sq75 ~_fw192 ~_fw658 ~_fw554 ~_fw554 ~_sq235", urls(file));
		file.setType("image/gif");
		// For a GIF every width-based variant becomes _fw320sf whatever the width asked for, while
		// the original, the square and _fw192 are unchanged.
		assertEquals("~ ~_sq75 ~_fw192 ~_fw320sf ~_fw320sf ~_fw320sf ~_fw320sf", urls(file));
	}

	private static String urls(ImageFile f) {
		return String.join(" ", f.getOrignal(), f.getSquare(), f.getFW192(), f.getFW(640), f.getFW(639), f.getFW(), f.getSQ235()).replace(IMG, "~");
	}

	@Test
	public void jsonBindsPinBoardAndResponses() {
		// The raw text keeps its markup, and the nested "file" object binds to the pin's
		// ImageFile.
		assertEquals("5107 107 302 The <b>tall</b> tower 40 9 jas-107 image/png 120x600", pin(JSON.parseObject(PIN, Pin.class)));
		Board board = JSON.parseObject("{\"board_id\":\"302\",\"title\":\"City lights\",\"description\":\"d\",\"follow_count\":4,"
				+ "\"like_count\":5,\"pin_count\":6,\"seq\":7,\"pins\":[" + PIN + "]}", Board.class);
		assertEquals("302 City lights d 4 5 6 7", String.join(" ", board.getBoardId(), board.getTitle(), board.getDescription(),
				"" + board.getFollowerCount(), "" + board.getLikeCount(), "" + board.getPinCount(), "" + board.getSeq()));
		assertEquals("jas-107", board.getPins().get(0).getImageFile().getKey());
		BoardResponse boards = JSON.parseObject("{\"boards\":[{\"board_id\":\"301\"},{\"board_id\":\"303\",\"pins\":[" + PIN + "]}]}",
				BoardResponse.class);
		assertEquals("301 303 5107", boards.getBoards().get(0).getBoardId() + " " + boards.getBoards().get(1).getBoardId()
				+ " " + boards.getBoards().get(1).getPins().get(0).getPinid());
		// Replacing "107" changes seq, pin_id (5107 to 5106) and the key (jas-107 to jas-106), so
		// the second pin differs from the first in each of them.
		FMResponse pins = JSON.parseObject("{\"pins\":[" + PIN + "," + PIN.replace("107", "106") + "]}", FMResponse.class);
		assertEquals("5106 106 302 The <b>tall</b> tower 40 9 jas-106 image/png 120x600", pin(pins.getPins().get(1)));
	}

	private static String pin(Pin p) {
		ImageFile f = p.getImageFile();
		return String.join(" ", p.getPinid(), "" + p.getSeq(), p.getBoardid(), p.getRawText(), "" + p.getLikeCount(),
				"" + p.getCommentCount(), f.getKey(), f.getType(), f.getWidth() + "x" + f.getHeight());
	}

	@Test
	public void requestUrlsFromAnnotationsLeaveUnsetOut() throws Exception {
		String base = API.API_FM;
		FMRequest request = new FMRequest().setChannel("jasmine");
		request.setLimit(5);
		// Only fields that were set appear: the channel goes into the path, and with limit alone
		// the query is just limit=5.
		assertEquals(base + "jasmine/pins?limit=5", BusinessServerImpl.buildUri(base, request).toString());
		request.setMax(107).setSince(101);
		// The query order is max, since, limit even though limit was set first, so the order
		// follows the request type, not the calls.
		assertEquals(base + "jasmine/pins?max=107&since=101&limit=5", BusinessServerImpl.buildUri(base, request).toString());
		// A request with no query fields set produces no "?" at all.
		assertEquals(base + "jasmine/boards", BusinessServerImpl.buildUri(base, new BoardRequest().setChannel("jasmine")).toString());
	}

	@Test
	public void unregisteredRequestTypeFails() throws Exception {
		AtomicInteger failure = new AtomicInteger();
		AppContext.getInstance().getBusinessAgent().createSignalTransaction().start(new LikeRequest().setPinid("5101"),
				FeedbackResponse.class, new SignalReactor<FeedbackResponse>() {
					@Override
					public void onResponseReceived(FeedbackResponse response) {
						// -1 ends the wait and then fails the assertion, because a response would
						// mean the request was answered.
						failure.set(-1);
					}

					@Override
					public void onTransactionFailure(int reason) {
						failure.set(reason);
					}
				}, new TransactionPolicy());
		// Either callback sets a non-zero value, so the wait ends on whichever one arrives.
		waitUntil(() -> 0 != failure.get());
		assertEquals(SignalReactor.FAILURE_UNKNOWN_REQUEST, failure.get());
	}
}
