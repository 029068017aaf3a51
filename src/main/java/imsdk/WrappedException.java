/*
 * Unchecked exception that carries another exception as its cause, so checked exceptions can be
 * rethrown without being declared.
 */
package imsdk;

public final class WrappedException extends RuntimeException
{
    public WrappedException(Exception cause)
    {
        super(cause);
    }
}
