package com.rallaria.crew.rong.fragment;

import io.rong.imkit.fragment.ConversationFragment;

public class MyConversationFragment extends ConversationFragment {
}
