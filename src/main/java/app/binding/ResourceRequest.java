package app.binding;

/** A request for a resource of type R. */
class ResourceRequest<R> {
}
