// Stand-in for the topic operation of Firebase Cloud Messaging (TopicOperation), which the served
// firebase-messaging keeps package-private: one queued change of a topic subscription, an
// operation code ("S" subscribe, "U" unsubscribe) and the topic or token it applies to.
package app.platform;

public final class TopicAction {
    public final String operation;
    public final String topic;

    public TopicAction(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
