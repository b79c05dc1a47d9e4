package com.rallaria.crew.event.contract;

import com.rallaria.crew.bean.ApplyItem;

import java.util.List;

/**
 * Only getApplyItems returns data directly; handleApply reports its result through the view.
 */
public interface ApplyContract {
    void handleApply(int position, String applyOp, String eventId);

    List<ApplyItem> getApplyItems(String userId);
}
