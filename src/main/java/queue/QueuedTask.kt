package queue

/** A unit of work waiting in a task queue. */
interface QueuedTask : Runnable
