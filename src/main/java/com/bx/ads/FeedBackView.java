package com.bx.ads;

/**
 * The feedback screen: what it submits is recorded by FeedbackReporter.
 */
public interface FeedBackView {

    default void submitFeedback(String content, String contact) {
        FeedbackReporter.submit(content, contact);
    }
}
