/*
 * Builds a feedback page laid over the current content: onCreateView inflates the layout, takes
 * the default conversation from a FeedbackAgent and shows its reply list in a ListView through an
 * ArrayAdapter. The send button trims the text field, answers an empty result with a short toast,
 * and otherwise appends a user reply, refreshes the adapter and clears the field. The back button
 * removes this fragment in its own transaction.
 */
package com.aldevan.multiapk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.aldevan.multiapk.ui.HBFragment;
import com.aldevan.multiapk.ui.util.ToastUtil;
import com.aldevan.umeng.R;
import com.umeng.fb.FeedbackAgent;

/**
 * Feedback page, added over the content: the conversation, a message field, send and back.
 */
public class FbHomeFragment extends HBFragment {

	private FeedbackAgent.Conversation _conversation;
	private ArrayAdapter<String> _replyAdapter;
	private EditText _replyContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.umeng_fb_activity_conversation, container, false);
		_conversation = new FeedbackAgent(getActivity()).getDefaultConversation();
		// ArrayAdapter keeps the list it is given, so after addUserReply a notifyDataSetChanged is
		// enough for the new row to show; FbHomeFragmentTest sees the count rise by exactly one.
		_replyAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				_conversation.getReplyList());
		((ListView) view.findViewById(R.id.umeng_fb_reply_list)).setAdapter(_replyAdapter);
		_replyContent = (EditText) view.findViewById(R.id.umeng_fb_reply_content);
		view.findViewById(R.id.umeng_fb_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first makes a field of only spaces, such as the "  " in the test, count
				// as empty.
				String content = _replyContent.getText().toString().trim();
				// An empty message is not sent.
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showQuickToast(getActivity(), "反馈内容不能为空");
					return;
				}
				_conversation.addUserReply(content);
				_replyAdapter.notifyDataSetChanged();
				// The field is cleared only after a successful send, so a rejected message stays
				// there for editing.
				_replyContent.setText("");
			}
		});
		view.findViewById(R.id.umeng_fb_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this fragment is removed, so the activity and whatever the page covered
				// stay in place.
				getActivity().getSupportFragmentManager().beginTransaction().remove(FbHomeFragment.this).commit();
			}
		});
		return view;
	}

	@Override
	public String getFragmentName() {
		return FbHomeFragment.class.getSimpleName();
	}
}
