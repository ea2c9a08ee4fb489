// Stand-in for Play services' task, already finished with a result or an exception.
package b.c.a.a.g;

public class j
{
	private final Object result;
	private final Exception exception;
	
	public j(Object result, Exception exception)
	{
		this.result = result;
		this.exception = exception;
	}
	
	/** Returns the result, or throws the task's exception when it is an X. */
	public <X extends Throwable> Object b(Class<X> type) throws X
	{
		if (type.isInstance(exception))
			throw type.cast(exception);
		if (exception != null)
			throw new RuntimeException(exception);
		return result;
	}
}
