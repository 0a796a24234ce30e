// Stand-in for the feedback SDK (a remote service, not rebuilt): it logs and keeps the
// conversation in memory.
package com.umeng.fb;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedbackAgent {
    private static final Logger LOG = LoggerFactory.getLogger(FeedbackAgent.class);
    private static final Conversation CONVERSATION = new Conversation();

    /** The user's messages, in the order sent. */
    public static class Conversation {
        private final List<String> _replies = new ArrayList<String>();

        public void addUserReply(final String text) {
            LOG.info("addUserReply {}", text);
            _replies.add(text);
        }

        public List<String> getReplyList() {
            return _replies;
        }
    }

    public FeedbackAgent(final Context context) {
    }

    public void sync() {
        LOG.info("sync");
    }

    public Conversation getDefaultConversation() {
        return CONVERSATION;
    }
}
