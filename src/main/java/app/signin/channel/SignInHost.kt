package app.signin.channel

/** The sign-in plugin as SignInChannelHandler sees it. */
interface SignInHost
