// Session information for the console pages. The stand-in sign-in (login.jsp) keeps no
// session clock to show, so the pages' call after each action has nothing to update.
function updateSessionInfo() {
}
