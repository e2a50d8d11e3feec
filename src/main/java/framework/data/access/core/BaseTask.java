package framework.data.access.core;

/**
 * Base of a data-access request: the request's answer callback (OkGo string callback), answered on
 * the main thread.
 */
public abstract class BaseTask extends f.d.a.c.c {
}
