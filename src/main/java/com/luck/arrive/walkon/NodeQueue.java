package com.luck.arrive.walkon;

public final class NodeQueue {
  public QueueNode head;
  public QueueNode tail;

  public synchronized void enqueue(QueueNode node) {
    if (node == null) {
      throw new NullPointerException("null cannot be enqueued");
    }
    if (tail != null) {
      tail.next = node;
      tail = node;
    } else {
      if (head != null) {
        throw new IllegalStateException("Head present, but no tail");
      }
      tail = node;
      head = node;
    }

    notifyAll();
  }

  public synchronized QueueNode dequeue() {
    QueueNode node = head;
    if (node != null) {
      head = node.next;
      if (head == null) {
        tail = null;
      }
    }
    return node;
  }

  // Waits at most once for an element; may still return null.
  public synchronized QueueNode awaitAndDequeue(int timeoutMillis) throws InterruptedException {
    if (head == null) {
      wait(timeoutMillis);
    }
    return dequeue();
  }

}
