package com.fendarel.module;

/**
 * A view that its presenter P drives. close() is called when its router clears the routes.
 */
public interface Loadable<P> {
  void close();
}
