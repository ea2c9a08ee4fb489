// Stand-in for Play services' task completion listener.
package b.c.a.a.g;

public interface b_2
{
	void a(j task);
}
