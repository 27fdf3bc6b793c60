// Stand-in for R8's name of DataTransport's Encoding (the type of x9.s_2.v).
package n9

class b_2
