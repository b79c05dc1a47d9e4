/*
 * Declares the apply operations: sending a join request for an event in a crew, and reading cached
 * apply items for an id.
 */
package com.rallaria.crew.event.contract;

import com.rallaria.crew.bean.ApplyItem;

import java.util.List;

public interface ApplyContract {
    void handleApply(int crewId, String eventId, String applyData);

    List<ApplyItem> getApplyItems(String userId);
}
