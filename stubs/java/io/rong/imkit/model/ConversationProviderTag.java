/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.model.ConversationProviderTag), written from the
 * project's callers: marks a conversation-list template with the conversation type name it draws
 * ("private", "group", ...) and where the portrait sits (1 left, 2 right, 3 none).
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    int portraitPosition() default 1;
}
