/*
 * Static holder whose delegate is a DefaultDelegate from class initialization onward.
 */
package app.binding;

public final class DelegateHolder
{
  private static volatile DelegateInterface delegate;
  
  static
  {
    delegate = new DefaultDelegate();
  }
  
  public static DelegateInterface getDelegate()
  {
    return delegate;
  }
}
