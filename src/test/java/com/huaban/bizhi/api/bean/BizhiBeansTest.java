/*
 * Binds JSON to the bizhi beans with fastjson and checks the URLs that BusinessServerImpl.buildUri
 * makes from request beans.
 */
package com.huaban.bizhi.api.bean;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.jocean.rosa.impl.BusinessServerImpl;
import org.junit.Test;

/** The second source package's beans: JSON binding and request URLs. */
public class BizhiBeansTest {
	/**
	 * DEVICE is the query tail every request carries, with each field at zero unless it is set.
	 */
	private static final String BASE = "http://api.example/", DEVICE = "screenWidth=0&screenHeight=0&densityDpi=0&ramSize=0&romSize=0";

	@Test
	public void jsonBindsPinSearchLogoAndFeedback() {
		// The JSON key pin_id binds to getPinid, and in the search request pos and len bind to
		// position and length.
		Pin pin = JSON.parseObject("{\"pin_id\":\"5101\",\"thumbUrl\":\"t\",\"pictureUrl\":\"p\",\"description\":\"d\","
				+ "\"likeCount\":3,\"downCount\":4}", Pin.class);
		assertEquals("5101 t p d 3 4", String.join(" ", pin.getPinid(), pin.getThumbUrl(), pin.getPictureUrl(),
				pin.getDescription(), "" + pin.getLikeCount(), "" + pin.getDownCount()));
		SearchRequest search = JSON.parseObject("{\"keyword\":\"sea\",\"pos\":20,\"len\":10}", SearchRequest.class);
		assertEquals("sea 20 10", search.getKeyword() + " " + search.getPosition() + " " + search.getLength());
		LogoImageResponse logo = JSON.parseObject("{\"file_url\":\"http://example.org/logo\",\"session\":\"s\"}", LogoImageResponse.class);
		assertEquals("http://example.org/logo s", logo.getFileUrl() + " " + logo.getSession());
		assertEquals(7, JSON.parseObject("{\"respCode\":7}", FeedbackResponse.class).getRespCode());
	}

	@Test
	public void sectionPathFromTagAndIdsWithInheritedQuery() throws Exception {
		assertEquals(BASE + "category/12?" + DEVICE, url(new SectionRequest().setTag("category").setCategoryId("12").setTopicId("9")));
		assertEquals(BASE + "topic?limit=5&" + DEVICE, url(new SectionRequest().setTag("topic").setLimit(5)));
		assertEquals(BASE + "topic/9?" + DEVICE, url(new SectionRequest().setTag("topic").setTopicId("9").setCategoryId("12")));
	}

	@Test
	public void searchQueryEncodesKeyword() throws Exception {
		// The keyword is form-encoded: space becomes +, & becomes %26, / becomes %2F and the CJK
		// character becomes its UTF-8 bytes; the set screen width 720 replaces the zero.
		assertEquals(BASE + "?keyword=sea+%26+sky%2F%E5%A3%81&pos=0&len=20&" + DEVICE.replace("screenWidth=0", "screenWidth=720"),
				url(new SearchRequest().setKeyword("sea & sky/壁").setPosition(0).setLength(20).setScreenWidth(720)));
	}

	private static String url(Object request) throws Exception {
		return BusinessServerImpl.buildUri(BASE, request).toString();
	}
}
