package app.binding;

/** A loaded resource of type Z. */
class LoadResult<Z> {
}
