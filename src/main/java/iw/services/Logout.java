package iw.services;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
  * Logout: ends the user's session and goes back to the main menu.
*/

public class Logout extends HttpServlet {

  public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    // false means no session is created just to end it; with none there is nothing to invalidate.
    HttpSession session = req.getSession(false);
    if (session != null) session.invalidate();
    res.sendRedirect("/iwregistrar/index.jsp");
  }
}
